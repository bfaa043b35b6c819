package com.torbezo.mtl.database;

/**
 * Marker interface for the data transfer objects passed to and from the DAOs.
 */

public interface DTO {
}
