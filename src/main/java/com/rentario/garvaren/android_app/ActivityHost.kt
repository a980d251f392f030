package com.rentario.garvaren.android_app

/**
 * Marks the activity that hosts the app's Decompose root and its screens.
 */
interface ActivityHost
