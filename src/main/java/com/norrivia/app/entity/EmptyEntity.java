/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.norrivia.app.entity;

public class EmptyEntity {
}
