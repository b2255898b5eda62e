/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

public class AttendStatusRes implements Serializable {
}
