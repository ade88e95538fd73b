package com.pririria.zhdj.etx.server;

/**
 * Told the offset just past what a ByteReader method read.
 */
public interface PositionUpdater {
	void updatePosition(int startIndex);
}
