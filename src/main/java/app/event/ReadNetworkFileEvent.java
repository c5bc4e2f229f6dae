/*
 * Carries a list of Modem objects as a value object; its equality, hash code and text form depend
 * only on that list.
 */
package app.event;

import app.wifi.model.Modem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ReadNetworkFileEvent {
	
	public final ArrayList<Modem> networkList;
	
	public ReadNetworkFileEvent(ArrayList<Modem> networkList) {
		this.networkList = networkList;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ReadNetworkFileEvent(networkList=");
		builder.append(this.networkList);
		builder.append(")");
		return builder.toString();
	}
	
	@Override
	public int hashCode() {
		// A null list hashes to 0, which is consistent with equals treating two null lists as
		// equal.
		return this.networkList != null?this.networkList.hashCode():0;
	}
	
	@Override
	public boolean equals(Object other) {
		// The same reference returns true at once; otherwise only another ReadNetworkFileEvent
		// whose list compares equal, null-safely, matches.
		if(this != other) {
			if(other instanceof ReadNetworkFileEvent) {
				ReadNetworkFileEvent event = (ReadNetworkFileEvent)other;
				if(Intrinsics.areEqual(this.networkList, event.networkList)) {
					return true;
				}
			}
			
			return false;
		} else {
			return true;
		}
	}
}
