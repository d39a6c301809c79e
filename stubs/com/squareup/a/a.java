/*
 * Stand-in for the event bus that the application keeps, which no served library holds under this
 * name. It only provides the shared instance; nothing posts to it.
 */
package com.squareup.a;

public final class a {
    public static final a a = new a();
}
