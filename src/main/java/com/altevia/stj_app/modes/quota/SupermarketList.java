/*
 * Empty serializable type; its body declares no members at all.
 */
package com.altevia.stj_app.modes.quota;

import java.io.Serializable;

public class SupermarketList implements Serializable {

}
