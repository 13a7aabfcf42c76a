package com.zendabex.cgbqy;

import org.robolectric.annotation.GraphicsMode;

/**
 * The start as one test of the plain `mvn -B test` run (which takes the *Test classes): StartApp's run, checking
 * that the main screen shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends StartApp {
}
