/*
 * Has no fields or methods, so an instance carries no data.
 */
package com.ai.ai_disc.model;

public final class EmptyRecord {
}
