/*
 * Holds one GameTurnplate in memory in the companion object, shared by every instance. It hands it
 * back only while the current user id equals the id recorded at the last save, and nothing is
 * written to disk.
 */
package com.galmeto.base.service.provide

import com.quararen.datasource.cache.LocalCacheProvide
import com.galmeto.annotation.Provider
import com.galmeto.base.bean.GameTurnplate
import com.galmeto.base.helper.UserInfoManager

@Provider(providerKey = "GameTurnplateProvide")
class GameTurnplateProvide : LocalCacheProvide<GameTurnplate> {
    companion object {
        var gameTurnplat: GameTurnplate? = null
        var lastUserId: Int = 0

    }



    override fun checkLocalAvailable(): Boolean {
        return super.checkLocalAvailable()
    }

    /**
     * After an account switch the ids differ and this returns null, so one user's cached data is
     * not returned to the next.
     */
    override fun loadFromLocal(): GameTurnplate? {
        return if (UserInfoManager.getUserId() == lastUserId) {
            gameTurnplat
        } else null
    }

    override fun saveToLocal(data: GameTurnplate) {
        lastUserId = UserInfoManager.getUserId()
        gameTurnplat = data
    }
}
