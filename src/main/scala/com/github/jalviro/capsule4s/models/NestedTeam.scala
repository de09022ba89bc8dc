/*
 * Final immutable record holding a numeric team id and its name.
 */
package com.github.jalviro.capsule4s.models

final case class NestedTeam(id: Long, name: String)
