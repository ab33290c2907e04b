/*
 * Empty type with no fields or methods, so an instance carries no data.
 */
package com.altevia.stj_app.modes.mine;

public class BankCardEntity {
}
