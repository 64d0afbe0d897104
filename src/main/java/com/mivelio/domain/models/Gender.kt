/*
 * Three genders; Gender2 is an alias, interchangeable with Gender.
 */
package com.mivelio.domain.models

enum class Gender { MALE, FEMALE, OTHER }

typealias Gender2 = Gender
