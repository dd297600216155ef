/*
 * Records the update module's events as debug log lines, each carrying the game id given to
 * setGameId.
 */
package com.taptap.sdk.update.internal

import com.taptap.sdk.kit.internal.TapLogger

/**
 * The module's events, each logged with its properties (the tracking backend is not part of this project).
 */
internal object UpdateTracker {
    private var gameId: String? = null

    fun setGameId(id: String) {
        gameId = id
    }

    fun trackInitialize() = track("update_initialize")

    fun trackUpdateGameFail(code: Int, errorMsg: String) =
        track("update_game_fail", "code" to code, "error_msg" to errorMsg)

    fun trackRequestFailedPositiveButtonClick() = track("update_request_failed_retry_click")

    fun trackForceUpdateClick() = track("force_update_click")

    fun trackForceUpdateDialogCancel() = track("force_update_cancel")

    fun trackComeBackFromForceUpdate() = track("force_update_come_back")

    private fun track(event: String, vararg properties: Pair<String, Any>) {
        // With no setGameId call, trackUpdateGameFail(404, "x") logs track update_game_fail:
        // {game_id=null, code=404, error_msg=x}; a property repeating a key overrides the earlier
        // value.
        TapLogger.d("track $event: ${mapOf("game_id" to gameId, *properties)}")
    }
}
