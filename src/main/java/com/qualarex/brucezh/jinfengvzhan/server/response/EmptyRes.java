/*
 * Has no fields, so an instance holds none of a parsed body's content.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

public class EmptyRes implements Serializable {

}
