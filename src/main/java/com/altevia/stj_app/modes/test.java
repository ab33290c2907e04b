/*
 * Empty class with no fields or methods, so nothing in it runs.
 */
package com.altevia.stj_app.modes;

public class test {
}
