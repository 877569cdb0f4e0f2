/*
 * Marks the app-level Glide module so Glide's annotation processor picks it up.
 */
package io.github.pv.onionchat.di

import com.bumptech.glide.module.AppGlideModule

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule()
