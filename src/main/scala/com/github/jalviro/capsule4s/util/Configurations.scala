/*
 * Loads the application configuration once and lazily exposes the Capsule access token and API
 * address.
 */
package com.github.jalviro.capsule4s.util

import com.typesafe.config.ConfigFactory

object Configurations extends ConfigurationDetector {
  override val config = ConfigFactory.load()
  lazy val capsuleAccessToken = envVarOrConfig("CAPSULE_ACCESS_TOKEN", "capsule.access-token")
  /**
   * A missing key throws only on first access, not when the object initializes.
   */
  lazy val apiCapsuleUrl: String = config.getString("capsule.rest.api")
}
