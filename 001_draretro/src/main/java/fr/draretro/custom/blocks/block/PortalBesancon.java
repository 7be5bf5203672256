package fr.draretro.custom.blocks.block;

import fr.draretro.monde.CadrePortail;
import fr.draretro.monde.Portails;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Le portail de Besançon : il relie le Besançon aux autres dimensions du
 * serveur.
 *
 * <p>La destination est calculée quand on entre, d'après la dimension où se
 * trouve le portail et sa propriété {@link #VERS_NETHER}.
 */
public class PortalBesancon extends Block implements Portal {

    /** Durée avant la téléportation, en ticks. */
    private static final int ATTENTE = 80;

    /** Dans le Besançon : vrai si le portail mène au Nether, faux s'il mène à l'Overworld. */
    public static final BooleanProperty VERS_NETHER = BooleanProperty.create("vers_nether");

    public PortalBesancon(BlockBehaviour.Properties properties) {
        super(properties);
        // VERS_NETHER defaults to false, so a portal lit by CadrePortail.allumer in the Besançon
        // leads to the Overworld.
        registerDefaultState(stateDefinition.any().setValue(VERS_NETHER, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> constructeur) {
        // Without this declaration, setValue(VERS_NETHER) on any state of this block throws.
        constructeur.add(VERS_NETHER);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // An empty shape leaves nothing to outline or select.
        return Shapes.empty();
    }

    @Override
    protected void entityInside(BlockState etat, Level monde, BlockPos position, Entity entite) {
        // Only entities the game allows through a portal start the countdown. setAsInsidePortal
        // records this block and position, so getPortalDestination is asked later.
        if (entite.canUsePortal(false)) {
            entite.setAsInsidePortal(this, position);
        }
    }

    /**
     * Un portail ne tolère pas qu'on perce son cadre : si de l'air touche un
     * bord dans le plan du portail, le portail s'éteint.
     */
    @Override
    protected void neighborChanged(BlockState etat, Level monde, BlockPos position, Block bloc,
            BlockPos depuis, boolean deplace) {
        // Only the server removes blocks; clients get the change from it.
        if (monde.isClientSide()) {
            return;
        }
        for (Direction d : Direction.values()) {
            BlockPos v = position.relative(d);
            BlockState voisin = monde.getBlockState(v);
            // Only air breaks the portal. A solid block that is not frame, placed in the hole,
            // leaves it lit.
            if (!voisin.is(this) && !voisin.is(CadrePortail.CADRE) && voisin.isAir()
                    && estDansLePlan(monde, position, d)) {
                // Removing this block notifies its neighbours. Portal blocks directly above or
                // below then see air vertically and go out in turn.
                monde.removeBlock(position, false);
                return;
            }
        }
    }

    /** Le trou menace-t-il le portail (il est dans le même plan que lui) ? */
    private boolean estDansLePlan(Level monde, BlockPos position, Direction d) {
        if (d.getAxis().isVertical()) {
            return true; // dessus ou dessous : toujours dans le plan
        }
        // A hole on a horizontal side is in the plane when portal or frame goes on past this block on
        // the other side, and not on both sides across: those would make the hole the front or back.
        Direction autre = d.getClockWise();
        return tient(monde, position.relative(d.getOpposite()))
                && !(tient(monde, position.relative(autre)) && tient(monde, position.relative(autre.getOpposite())));
    }

    private boolean tient(Level monde, BlockPos position) {
        BlockState etat = monde.getBlockState(position);
        return etat.is(this) || etat.is(CadrePortail.CADRE);
    }

    @Override
    public DimensionTransition getPortalDestination(ServerLevel monde, Entity entite, BlockPos position) {
        // Read from the block now at this position, so a portal rebuilt with another direction
        // since entry is honoured.
        boolean versNether = monde.getBlockState(position).getValue(VERS_NETHER);
        return Portails.destination(monde, entite, position, versNether);
    }

    @Override
    public int getPortalTransitionTime(ServerLevel monde, Entity entite) {
        // 80 ticks is four seconds at 20 ticks per second.
        return ATTENTE;
    }
}
