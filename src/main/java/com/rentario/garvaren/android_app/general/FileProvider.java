package com.rentario.garvaren.android_app.general;

import A1.b_2;

/**
 * Adds no members; everything comes from A1.b_2.
 */
public final class FileProvider extends b_2 {
}
