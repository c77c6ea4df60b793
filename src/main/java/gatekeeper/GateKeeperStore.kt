/*
 * Keeps gate keeper flags per app id in nested concurrent maps. Each set replaces an app's whole
 * map, and each get copies that map's current values into a new list.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {

    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Returns null for an unknown app id but an empty list for an app set with an empty list; list
     * order follows map iteration, not input order.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        var outList: ArrayList<GateKeeper>? = null

        gateKeepersByApp[appId]?.let {
            outList = ArrayList<GateKeeper>(it.count())
            it.entries.forEach {
                outList!!.add(it.value)
            }
        }

        return outList
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val appList = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach {
            // A repeated name overwrites the earlier entry, so fewer flags can be stored than were
            // passed in.
            appList[it.name] = it
        }
        gateKeepersByApp[appId] = appList
    }
}
