/*
 * Declares a public class that has no fields or methods.
 */
package com.mitalin.core.app.db.migrations;

public class MigrationsHolder {

}
