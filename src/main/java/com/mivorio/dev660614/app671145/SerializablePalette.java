/*
 * Makes a support-library Palette serializable. Custom writeObject and readObject write only the
 * swatches, as colour and population pairs, and the targets, as text keys built from each target's
 * settings. On reading, each key is looked up among the six standard targets and the eight
 * PaletteTargets targets, and the palette is built again from the swatches with those shared
 * target objects. A key that is not in the map fails deserialization.
 */
package com.mivorio.dev660614.app671145;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wrapper class to make Palette serializable.
 */
final class SerializablePalette implements Serializable {
    /**
     * Palette is not serializable, and this field is written only through writeObject, which never
     * calls defaultWriteObject.
     */
    Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Maps a string built from a target's fields to the shared target object, so a deserialized
     * target can be matched to its instance.
     */
    private static final Map<String, Target> targetKeys = new HashMap<>();
    static {
        // Two targets with identical settings give the same key, so the one put later replaces the
        // earlier one, and deserializing maps to that later one.
        targetKeys.put(targetKey(Target.VIBRANT), Target.VIBRANT);
        targetKeys.put(targetKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        targetKeys.put(targetKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        targetKeys.put(targetKey(Target.MUTED), Target.MUTED);
        targetKeys.put(targetKey(Target.DARK_MUTED), Target.DARK_MUTED);
        targetKeys.put(targetKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

        // register the PaletteTargets targets as well
        targetKeys.put(targetKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        targetKeys.put(targetKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        targetKeys.put(targetKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        targetKeys.put(targetKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        targetKeys.put(targetKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        targetKeys.put(targetKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        targetKeys.put(targetKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        targetKeys.put(targetKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * The key is the exclusive flag followed by the nine weights and lightness and saturation
     * bounds, all joined by underscores, so it depends on every value the getters return.
     */
    private static String targetKey(Target target) {
        StringBuilder key = new StringBuilder();
        key.append(target.isExclusive());
        key.append("_").append(target.getPopulationWeight());
        key.append("_").append(target.getLightnessWeight());
        key.append("_").append(target.getMinimumLightness());
        key.append("_").append(target.getTargetLightness());
        key.append("_").append(target.getMaximumLightness());
        key.append("_").append(target.getSaturationWeight());
        key.append("_").append(target.getMinimumSaturation());
        key.append("_").append(target.getTargetSaturation());
        key.append("_").append(target.getMaximumSaturation());
        return key.toString();
    }

    /**
     * Palette is not Serializable: writes its swatches (colour and population) and its targets by
     * their keys.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        // The count comes first so that readObject knows how many colour and population pairs
        // follow.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        // The target count is written separately because readObject adds targets after it has read
        // every swatch.
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(targetKey(target));
        }
    }

    /**
     * Rebuilds the palette from the swatches, with the shared targets that the keys name.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        // A corrupt negative count makes the ArrayList constructor throw IllegalArgumentException.
        int swatchCount = in.readInt();
        List<Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            // Java evaluates arguments from left to right, so the colour is read before the
            // population, which matches the order they were written in.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches);
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            // A key that was written by a target not registered in targetKeys gives null here.
            Target target = targetKeys.get(in.readUTF());
            if (target == null) {
                throw new InvalidObjectException("Unknown palette target");
            }
            builder.addTarget(target);
        }
        // generate runs again with the restored targets, so the swatch chosen for each target is
        // recomputed and not read from the stream.
        palette = builder.generate();
    }

}
