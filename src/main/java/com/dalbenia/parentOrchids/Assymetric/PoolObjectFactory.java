/*
 * Factory contract: createObject returns a new T for an object pool.
 */
package com.dalbenia.parentOrchids.Assymetric;

public interface PoolObjectFactory<T> {
  T createObject();
}
