package com.jalnenor.bcscowdition.util;

public class Calibration {

	/**
	 * Rounds down to a step of 0.25, limited to the range 1 to 5.
	 * @param value score to round
	 * @return the rounded score
	 */
	public static Float roundDownToQuarter(float value) {
		
    	float result;

		// Both bounds are inclusive. Examples: 0.3 gives 1, 2.6 gives 2.5, 2.99 gives 2.75, 7
		// gives 5.
		if (value <= 1) {
		    result = 1.0f;
		} else if (value >= 5) {
		    result = 5.0f;
		} else {

			// Truncation equals floor here because value is above 1.
			int i = (int) value;
			
		    float residual = value - i;
		    
		    if (residual >= 0.25 && residual < 0.5) {
		    	result = i + 0.25f;
		    } else if (residual >= 0.5 && residual < 0.75) {
		    	result = i + 0.5f;
		    } else if (residual >= 0.75 && residual < 1) {
		    	result = i + 0.75f;
		    } else {
		    	result = i;
		    }
		}
		
		return result;
	}
}
