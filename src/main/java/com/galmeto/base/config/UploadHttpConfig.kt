package com.galmeto.base.config

/**
 * Names the HTTP set-up an upload request runs with (the app's host and client); it carries no
 * settings of its own.
 */
class UploadHttpConfig
