/*
 * Single-method factory that builds a Backend from an Encoding and a StorageSpaceValidator.
 */
package event;

import backend.Backend;

import storage.StorageSpaceValidator;

public interface BackendFactory {
    Backend create(Encoding encoding, StorageSpaceValidator storageSpaceValidator);
}
