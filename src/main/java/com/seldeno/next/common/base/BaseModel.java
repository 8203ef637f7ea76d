package com.seldeno.next.common.base;

/**
 * Marker of the model layer: the data sources a presenter reads.
 */
public interface BaseModel {
}
