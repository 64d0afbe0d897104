package app.onboarding.home
