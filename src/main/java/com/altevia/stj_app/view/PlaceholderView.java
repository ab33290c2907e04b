/*
 * Empty class with no fields or methods that defines only a type.
 */
package com.altevia.stj_app.view;

public class PlaceholderView {
}
