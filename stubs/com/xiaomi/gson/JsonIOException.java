package com.xiaomi.gson;

/** Stand-in for the Xiaomi SDK's copy of Gson's unchecked JsonIOException. */
public class JsonIOException extends RuntimeException {
}
