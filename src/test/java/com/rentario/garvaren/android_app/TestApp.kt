package com.rentario.garvaren.android_app

/**
 * The tests' Application (src/test/resources/robolectric.properties): GApp without the first-run
 * samples, so a test starts with an empty database. SamplesTest and Start run GApp itself.
 */
class TestApp : GApp() {
    override val importsSamples = false
}
