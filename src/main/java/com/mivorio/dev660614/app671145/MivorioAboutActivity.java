package com.mivorio.dev660614.app671145;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class MivorioAboutActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_layout);

        // The toolbar is optional, and getSupportActionBar may then return null, hence the check
        // below.
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayUseLogoEnabled(false);
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);

            ab.setTitle(getString(R.string.about_dialog_title, getString(R.string.app_name)));
        }

        TextView tv = (TextView) findViewById(R.id.app_version);
        if (tv != null) {
            // The version string is parsed as HTML, so markup in the resource is rendered.
            tv.setText(Html.fromHtml(getString(R.string.about_dialog_app_version, AppInfo.getVersion(this))));
        }
        tv = (TextView) findViewById(R.id.app_developer);
        if (tv != null) {
            // The bold tags in the argument render because the whole text goes through
            // Html.fromHtml. The view is then made visible.
            tv.setText(Html.fromHtml(getString(R.string.about_dialog_developed_by, "<b>Example Developer</b>")));
            tv.setVisibility(View.VISIBLE);
        }
        tv = (TextView) findViewById(R.id.build_version);
        if (tv != null) {
            tv.setText(getString(R.string.about_dialog_build_version, "5.0.8/428"));
        }
        tv = (TextView) findViewById(R.id.copyright);
        if (tv != null) {
            tv.setText(getString(R.string.about_dialog_copyright, "2017"));
        }

        // Each optional view is changed only if the layout contains it, so a layout missing any of
        // these ids still works.
        View v = findViewById(R.id.analytics_notice);
        if (v != null) {
            v.setVisibility(View.GONE);
        }

        v = findViewById(R.id.about_separator);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }

        v = findViewById(R.id.about_mivorio);
        if (v != null) {
            v.setVisibility("".equalsIgnoreCase("false") ? View.VISIBLE : View.GONE);
        }

        v = findViewById(R.id.mivorio_logo);
        if (v != null) {
            v.setVisibility("".equalsIgnoreCase("false") ? View.VISIBLE : View.GONE);
        }

        v = findViewById(R.id.mivorio_banner);
        if (v != null) {
            v.setVisibility("".equalsIgnoreCase("false") ? View.VISIBLE : View.GONE);
        }

        tv = (TextView) findViewById(R.id.custom_text);
        if (tv != null) {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Up finishes the activity, but the item still goes to the superclass, which supplies the
        // return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }
}
