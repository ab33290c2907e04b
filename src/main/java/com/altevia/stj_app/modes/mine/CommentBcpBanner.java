/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.altevia.stj_app.modes.mine;

import java.io.Serializable;

public class CommentBcpBanner implements Serializable {

}
