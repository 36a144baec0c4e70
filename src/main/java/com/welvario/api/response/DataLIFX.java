package com.welvario.api.response;

// Has no fields: no caller reads the LIFX results, so Gson ignores their keys.
public class DataLIFX {
}
