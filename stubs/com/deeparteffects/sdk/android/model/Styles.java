/*
 * Small working replacement of the DeepArt Effects SDK's Styles model, written from this app's
 * calls: the list of styles stylesGet() answers.
 */
package com.deeparteffects.sdk.android.model;

import java.util.ArrayList;

public class Styles extends ArrayList<Style> {
}
