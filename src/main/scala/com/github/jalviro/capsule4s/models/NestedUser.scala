/*
 * Immutable record of a numeric id plus separate username and name strings.
 */
package com.github.jalviro.capsule4s.models

case class NestedUser(id: Long, username: String, name: String)
