/*
 * Empty serializable type with no fields or methods declared.
 */
package com.altevia.stj_app.modes.quota;

import java.io.Serializable;

public class SwitchByCode implements Serializable {

}
