/*
 * Has no fields, so Gson keeps none of the answer's keys.
 */
package com.welvario.api.response;

public class ResponseCreateSensor {
}
