/*
 * Integer codes that tell stepwise packets apart from the first and later packets of a combined
 * transfer.
 */
package com.beldevo.network;

class TPackType {
	static final int ECommonPack = 291; // 分步传输数据包

	static final int ECombinedFirstPack = 292; // 整包传输首包

	static final int ECombinedPack = 293; // 整包传输后续包
}
