/*
 * Declares the Item type with three nested singleton implementations, each one shared instance.
 */
package app.biometry.data

interface Item {

    object PrimaryItem : Item

    object TertiaryItem : Item

    object SecondaryItem : Item
}
