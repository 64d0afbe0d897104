/*
 * Empty interface: a value held as OnboardingDataSource offers callers no members.
 */
package app.onboarding.data

interface OnboardingDataSource
