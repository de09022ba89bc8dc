/*
 * Abstraction for any value that exposes an inner A through unwrap.
 */
package com.github.jalviro.capsule4s.models

trait Wrapped[A] {
  def unwrap: A
}
