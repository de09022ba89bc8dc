/*
 * Immutable website record whose type and url may be absent; `type` is backquoted because it is a
 * Scala keyword.
 */
package com.github.jalviro.capsule4s.models

final case class Website(id: Long, service: String, address: String, `type`: Option[String], url: Option[String])
