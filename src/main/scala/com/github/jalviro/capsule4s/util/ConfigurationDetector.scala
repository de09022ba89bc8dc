package com.github.jalviro.capsule4s.util

import com.typesafe.config.Config

trait ConfigurationDetector {
  val config: Config

  /**
   * The environment variable when it is set, else the setting at path.
   */
  def envVarOrConfig(envVar: String, path: String): String = sys.env.getOrElse(envVar, config.getString(path))
}
