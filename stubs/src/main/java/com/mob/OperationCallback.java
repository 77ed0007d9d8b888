// Stand-in for MobSDK (com.mob): the answer to an operation, which no caller asks for.
package com.mob;

public interface OperationCallback<T> {
}
