/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.altevia.stj_app.presenter;

public class EmptyHolder {
	}
