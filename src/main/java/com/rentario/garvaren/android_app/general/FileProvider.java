package com.rentario.garvaren.android_app.general;

/**
 * Adds no members; everything comes from androidx.core.content.FileProvider.
 */
public final class FileProvider extends androidx.core.content.FileProvider {
}
