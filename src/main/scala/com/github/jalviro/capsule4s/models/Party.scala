/*
 * Models two kinds of contact record, a person and an organisation, as case classes that share one
 * trait, so callers can read common contact details without knowing which kind they hold. A person
 * links to its organisation only through a small summary record. Two package-private wrappers each
 * hold one party or a list of parties, extend Wrapped and return their contents through unwrap.
 */
package com.github.jalviro.capsule4s.models

import java.time.Instant

/**
 * Members are abstract vals, so each case class meets them with constructor parameters of the same
 * name; a member added here must be added to both Person and Organisation or they will not
 * compile.
 */
trait Party {
  val id: Long
  val about: Option[String]
  val createdAt: Instant
  val updatedAt: Option[Instant]
  val pictureURL: String
  val lastContactedAt: Option[Instant]
  val owner: Option[NestedUser]
  val team: Option[NestedTeam]
  val addresses: Seq[Address]
  val phoneNumbers: Seq[PhoneNumber]
  val websites: Seq[Website]
  val emailAddresses: Seq[EmailAddress]
  val tags: Seq[Tag]
  val fields: Seq[FieldValue]
}

/**
 * Only firstName is required among the name parts; lastName, title and jobTitle may be None.
 */
final case class Person(
                         id: Long,
                         firstName: String,
                         lastName: Option[String],
                         title: Option[String],
                         jobTitle: Option[String],
                         about: Option[String],
                         organisation: Option[NestedOrganisation],
                         createdAt: Instant,
                         pictureURL: String,
                         updatedAt: Option[Instant],
                         lastContactedAt: Option[Instant],
                         owner: Option[NestedUser],
                         team: Option[NestedTeam],
                         addresses: Seq[Address],
                         phoneNumbers: Seq[PhoneNumber],
                         websites: Seq[Website],
                         emailAddresses: Seq[EmailAddress],
                         tags: Seq[Tag],
                         fields: Seq[FieldValue]
                       ) extends Party

/**
 * Parameters are ordered differently from Person, so positional construction must follow this
 * class's own order.
 */
final case class Organisation(
                               id: Long,
                               name: String,
                               about: Option[String],
                               createdAt: Instant,
                               updatedAt: Option[Instant],
                               lastContactedAt: Option[Instant],
                               addresses: Seq[Address],
                               phoneNumbers: Seq[PhoneNumber],
                               websites: Seq[Website],
                               emailAddresses: Seq[EmailAddress],
                               pictureURL: String,
                               tags: Seq[Tag],
                               fields: Seq[FieldValue],
                               owner: Option[NestedUser],
                               team: Option[NestedTeam]
                             ) extends Party

/**
 * Does not extend Party and carries only id, name, picture and a restriction flag.
 */
final case class NestedOrganisation(
                                     id: Long,
                                     name: String,
                                     pictureURL: String,
                                     isRestricted: Boolean
                                   )

private[capsule4s] final case class WrappedParty(party: Party) extends Wrapped[Party] {
  override def unwrap: Party = party
}

/**
 * unwrap returns the held sequence as is, so an empty list stays empty.
 */
private[capsule4s] final case class WrappedPartyList(parties: Seq[Party]) extends Wrapped[Seq[Party]] {
  override def unwrap: Seq[Party] = parties
}
