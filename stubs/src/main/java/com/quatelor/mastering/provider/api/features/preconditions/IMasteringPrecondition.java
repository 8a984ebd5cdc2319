// Stand-in for the mastering provider's precondition of a mastering.
package com.quatelor.mastering.provider.api.features.preconditions;

public interface IMasteringPrecondition {
	boolean isFulfilled();
}
