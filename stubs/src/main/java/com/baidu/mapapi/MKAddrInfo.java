// Stand-in for the map SDK's MKAddrInfo, not the real library: only named as a parameter type.
package com.baidu.mapapi;

public class MKAddrInfo {
}
