/*
 * An email address with its id and an optional type.
 */
package com.github.jalviro.capsule4s.models

final case class EmailAddress(id: Long, `type`: Option[String], address: String)
