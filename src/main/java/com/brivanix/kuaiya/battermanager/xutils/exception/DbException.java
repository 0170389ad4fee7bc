/*
 * Checked exception that carries either a message or the underlying cause of a failed database
 * operation.
 */
package com.brivanix.kuaiya.battermanager.xutils.exception;

/**
 * Thrown by DatabaseHelper when a table cannot be mapped, read or written.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
