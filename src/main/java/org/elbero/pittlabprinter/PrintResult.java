package org.elbero.pittlabprinter;

/**
 * Simple enum-like object that stores printing results
 */
public enum PrintResult {
	SUCCESS(0),
	SENDFAILED(1),
	CORRUPT(2),
	NOAUTH(3);

	private int reportStatus;

	PrintResult(int rep){
		reportStatus = rep;
	}

	public int getStatusForDebugReport(){
		return reportStatus;
	}
}
